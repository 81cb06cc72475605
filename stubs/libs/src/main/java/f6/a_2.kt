// Stand-in (see e6.d_2): the row tap listener of the paged list adapter library.
package f6

interface a_2 {
    fun a(baseAdapter: e6.d_2<*>, position: Int)
}
