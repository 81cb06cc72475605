/*
 * Declares an empty class that Image accepts as an optional parameter.
 */
package image

class ImageDefaults
