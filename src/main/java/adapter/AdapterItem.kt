package adapter

import com.xwray.groupie.Group

/**
 * What a [listadapter.DiffableList] holds: a single row or a run of rows
 * ([com.xwray.groupie.Section]).
 */
typealias AdapterItem = Group
