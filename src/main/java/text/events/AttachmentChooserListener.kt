package text.events

/**
 * The event `app.listeners.AssetCallback` delivers; its callers name the type only, with no members.
 */
class AttachmentChooserListener
