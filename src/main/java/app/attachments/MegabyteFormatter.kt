/*
 * Formats a byte count as binary megabytes with two decimals.
 */
package app.attachments

object MegabyteFormatter {

    fun formatMegabytes(bytes: Long): String {

        val megaBytes = bytes.toDouble() / (1024 * 1024)

        // The format uses the default locale, so the decimal separator can vary; 1572864 bytes
        // gives 1.50 mb.
        return String.format("%.2f", megaBytes) + " mb"
    }
}
