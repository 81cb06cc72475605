// Stand-in (see e6.d_2): what the paged list adapter library asks of its pages: the page count (a) and
// the first page that scrolling asks for (b).
package g6

interface a_2 {
    fun a(): Int
    fun b(): Int
}
