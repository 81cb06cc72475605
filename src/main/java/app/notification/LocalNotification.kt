/*
 * Room maps this class to the local_notifications table, with one mutable property per column.
 * Properties without @ColumnInfo keep their own names as column names. Every field has a default
 * value, which gives Room the no-argument constructor it uses to build a row before it sets each
 * column.
 */
package app.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One scheduled local notification (work-hour reminders), a row of local_notifications.
 * additionalData holds the lookup key and additionalDataType its format.
 */
@Entity(tableName = "local_notifications")
class LocalNotification {
    /**
     * When id is left at 0, Room treats the key as unset and assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var title: String? = null
    var body: String? = null
    @ColumnInfo(name = "additional_data")
    var additionalData: String? = null
    @ColumnInfo(name = "additional_data_type")
    var additionalDataType: String? = null
    @ColumnInfo(name = "notification_id")
    var notificationId: Int = 0
    @ColumnInfo(name = "notification_type")
    var notificationType: String? = null
    @ColumnInfo(name = "is_repeating")
    var isRepeating: Boolean = false
    @ColumnInfo(name = "repeat_interval")
    var repeatInterval: Long = 0
    @ColumnInfo(name = "is_fired")
    var isFired: Boolean = false
    @ColumnInfo(name = "trigger_at")
    var triggerAt: Long = 0
    @ColumnInfo(name = "queued_at")
    var queuedAt: Long = 0
    @ColumnInfo(name = "created_at")
    var createdAt: Long = 0
}
