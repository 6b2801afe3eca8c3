package i.i.a.b.q.records;

public class TimedRecord {

    public String name;
    public String path;
    public String note;
    public String tag;
    public String type;
    public long timestamp;

    /**
     * Arguments map by position: key is stored in name, value in path.
     */
    public TimedRecord(String key, String value, String note,String tag,String type,long timestamp) {
        this.name = key;
        this.path = value;
        this.note = note;
        this.tag = tag;
        this.type = type;
        this.timestamp = timestamp;
    }

}
