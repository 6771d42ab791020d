// Stand-in for the browser engine's API: drag and drop of a browser, whose callbacks the view sets.
package com.teamdev.jxbrowser.browser

import com.teamdev.jxbrowser.callback.internal.Callbacks

class DragAndDrop internal constructor() : Callbacks()
