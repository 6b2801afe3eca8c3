package i.i.a.b.q.labels;

/**
 * Plain data holder with six public, mutable string fields and a title made of the last two.
 */
public class LabelSet {

    public String senderId;
    public String message;
    public String senderName;
    public String dayName;
    public String time;
    public String date;
    /** What a chat row shows above the message: the date and the time. */
    public String title;

    /**
     * Arguments are stored by position in the matching fields.
     */
    public LabelSet(String senderId,String message,String senderName,String dayName,String time,String date) {
        this.senderId = senderId;
        this.message = message;
        this.senderName = senderName;
        this.dayName = dayName;
        this.time = time;
        this.date = date;
        this.title = date + " " + time;
    }
}
