// Stand-in for the PDF viewer library (com.danjdt.pdfviewer), which no registry here serves: the page width in pixels.
package com.danjdt.pdfviewer.utils

enum class PdfPageQuality(val value: Int) {
    QUALITY_720(720), QUALITY_1080(1080)
}
