/*
 * Both methods default to doing nothing, so implementers override only the ones they need.
 */
package me.com.bravono.v2.ui

interface Launcher {
    fun launch(data : HashMap<Any, Any?> ? = null ,type: LaunchType){

    }

    fun launchForResult(data : HashMap<Any, Any?> ? = null  ,type: LaunchType){

    }
}
