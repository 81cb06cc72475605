package app.image.callback

/** What ImageLoader reports a load to. */
interface ImageLoadCallback
