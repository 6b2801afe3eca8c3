package i.i.a.b.q.labels;

/**
 * Plain data holder with five public, mutable string fields.
 */
public class LabelSet {

    public String key;
    public String value;
    public String label;
    public String hint;
    public String note;

    /**
     * Arguments are stored by position in the matching fields.
     */
    public LabelSet(String key,String value,String label,String hint,String note,String tag) {
        this.key = key;
        this.value = value;
        this.label = label;
        this.hint = hint;
        this.note = note;
    }
}
