package app.data.room

import app.permissions.PermissionEntity

/**
 * Stores PermissionEntity chunks; saveChunks takes the whole list in one call.
 */
interface ChunkStore {
    fun getChunks(): List<PermissionEntity>

    fun saveChunks(chunks: List<PermissionEntity>)

    fun reset()
}
