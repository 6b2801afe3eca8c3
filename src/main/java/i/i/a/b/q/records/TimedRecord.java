package i.i.a.b.q.records;

public class TimedRecord {

    public String name;
    public String path;
    public String note;
    public String tag;
    public String type;
    public long timestamp;

    /**
     * A saved push notification: name holds its id, path its type, note its title, tag the order's
     * incrementId and type the order status.
     */
    public TimedRecord(String name, String path, String note,String tag,String type,long timestamp) {
        this.name = name;
        this.path = path;
        this.note = note;
        this.tag = tag;
        this.type = type;
        this.timestamp = timestamp;
    }

}
