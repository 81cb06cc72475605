package adapter

import com.xwray.groupie.Group

/**
 * What a [listadapter.DiffableList] holds: a single row ([AdapterItem2]) or a run of rows
 * ([listadapter.SectionAdapter]).
 */
interface AdapterItem : Group
