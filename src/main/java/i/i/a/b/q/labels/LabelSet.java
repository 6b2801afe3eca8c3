package i.i.a.b.q.labels;

/**
 * Plain data holder with six public, mutable string fields and a title made of the last two.
 */
public class LabelSet {

    public String key;
    public String value;
    public String label;
    public String hint;
    public String note;
    public String tag;
    /** What a chat row shows above the message: the date (tag) and the time (note). */
    public String title;

    /**
     * Arguments are stored by position in the matching fields.
     */
    public LabelSet(String key,String value,String label,String hint,String note,String tag) {
        this.key = key;
        this.value = value;
        this.label = label;
        this.hint = hint;
        this.note = note;
        this.tag = tag;
        this.title = tag + " " + note;
    }
}
