package location;

/**
 * One member of a team on the locations map and in its list: who, where and when last seen, the
 * device's battery and signal, and the numbers to reach them.
 */
public class ListItem {
    public String id;
    /** The employee code. */
    public String code;
    public String name;
    public String subtitle;
    public String imageUrl;
    public double latitude;
    public double longitude;
    public boolean hasLocation;
    /** The time of the last fix, UTC. */
    public String lastSeen;
    /** Battery level in percent. */
    public Integer percentage;
    /** Signal strength in percent, as the device sent it. */
    public String secondPercentage;
    public String mobile;
    public String phone;
    /** Shown with a badge: the device is offline. */
    public boolean hasBadge;
    public boolean selected;
}
