/*
 * Adds no requests of its own and inherits only BaseModel's call tracking and destroy.
 */
package com.taldanor.afs.network.model

class PushModel: BaseModel() {

}
