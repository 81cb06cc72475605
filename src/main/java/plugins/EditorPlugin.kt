package plugins

import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * The app's plugin for the HTML editor.
 */
class EditorPlugin : IAztecPlugin
