// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): what an editor plugin is.
package org.wordpress.aztec.plugins

interface IAztecPlugin
