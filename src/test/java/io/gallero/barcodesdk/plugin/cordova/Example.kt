/*
 * Lets a person try actions by hand and see each answer and whether execute handled the action.
 * main runs the same test through JUnitCore, so the Robolectric runner still applies, and exits
 * with 1 on any failure.
 */
package io.gallero.barcodesdk.plugin.cordova

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs actions on one plug-in in a Cordova host and prints every answer: `bash example ACTION '{ARGS}' ...`
 * (see README). Robolectric runs it, so the words come as system properties example.0, example.1, ...
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        // Properties are read from example.0 upward and stop at the first one that is missing.
        val words = generateSequence(0) { it + 1 }.map { System.getProperty("example.$it") }.takeWhile { it != null }.toList()
        val host = CordovaHost { println(it) }
        words.forEachIndexed { i, word ->
            if (word!!.startsWith("{")) return@forEachIndexed
            // A word starting with "{" is the argument of the action before it: initializeSdk,
            // {"licenseKey":"x"}, getLicenseInfo runs initializeSdk with [{"licenseKey":"x"}],
            // then getLicenseInfo with no arguments.
            val args = words.getOrNull(i + 1)?.takeIf { it.startsWith("{") }
            println("execute $word -> ${host.execute(word, args?.let { JSONArray().put(JSONObject(it)) })}")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Example::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
