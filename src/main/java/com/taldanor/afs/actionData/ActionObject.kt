/*
 * Pairs an optional FlexAction with a mutable, initially empty parameter map.
 */
package com.taldanor.afs.actionData

import app.velvanex.flexhybridand.FlexAction

class ActionObject {
    var action: FlexAction? = null
    var params = HashMap<String, Any>()
}
