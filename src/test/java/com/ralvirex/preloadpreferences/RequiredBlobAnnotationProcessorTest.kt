package com.ralvirex.preloadpreferences

import com.cabplatform.stub.BookingServer
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Runs the processor (built apart, into processor-classes) on a source annotated with @PreloadConfig. */
class RequiredBlobAnnotationProcessorTest {

    private val classPath = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
    private val processorClasses =
        File(javaClass.protectionDomain.codeSource.location.toURI()).parentFile.resolve("processor-classes")

    /** The processor and the libraries it runs on. */
    private val processorPath = (listOf(processorClasses.path) + classPath.split(File.pathSeparator).filter {
        File(it).name.matches(Regex("(httpclient|httpcore|commons-logging|commons-codec|klaxon|kotlin-stdlib|kotlin-reflect)-.*\\.jar"))
    }).joinToString(File.pathSeparator)

    private val workFolders = mutableListOf<File>()

    @After
    fun tearDown() = workFolders.forEach { it.deleteRecursively() }

    /** Compiles the annotated source with the processor only; returns the class output folder. */
    private fun runProcessor(target: String, blobs: String): File {
        val work = Files.createTempDirectory("preload").toFile().also { workFolders += it }
        val source = File(work, "Marked.java")
        source.writeText(
            """
            @com.ralvirex.preloadpreferences.PreloadConfig(clientApiApplicationId = "app-1", agentId = "agent-7",
                target = "$target", scheme = "http", preloadBlobPreferences = {$blobs})
            class Marked {}
            """.trimIndent()
        )
        val out = File(work, "out").apply { mkdirs() }
        // a javac of its own: in this JVM the processor would see android-all's old org.apache.http first
        val javac = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/javac").path,
            "-proc:only", "-processor", "com.ralvirex.preloadpreferences.RequiredBlobAnnotationProcessor",
            "-processorpath", processorPath, "-classpath", processorPath, "-d", out.path, source.path,
        ).redirectErrorStream(true).start()
        val log = javac.inputStream.bufferedReader().readText()
        assertEquals(log, 0, javac.waitFor())
        return out
    }

    @Test
    fun writesThePreferencesAndTheListedBlobsFromTheServer() {
        val base = BookingServer.start()
        val names = listOf("MapStyle", "StartupLogo")     // as on SettingsController
        val out = runProcessor(base.removePrefix("http://"), names.joinToString { "\"$it\"" })

        val preferences = JsonParser.parseString(File(out, "preload_app_preferences.json").readText()).asJsonObject
            .getAsJsonObject("GetAppPreferencesResult").getAsJsonObject("Content").getAsJsonArray("preferences")
            .map { it.asJsonObject }
        assertTrue(preferences.isNotEmpty())
        // each listed name with a URL among the preferences is downloaded into preload_<name>, the others are not
        for (name in names) {
            val url = preferences.firstOrNull { it["Name"].asString == name }?.get("Value")?.takeIf { it.isJsonPrimitive }?.asString
            val file = File(out, "preload_" + name.lowercase())
            if (url.isNullOrEmpty()) assertFalse(file.exists()) else assertArrayEquals(URL(url).readBytes(), file.readBytes())
        }
        assertTrue(names.any { File(out, "preload_" + it.lowercase()).exists() })
    }

    @Test
    fun writesNothingWhenTheServerFails() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        server.start()
        try {
            val out = runProcessor("127.0.0.1:${server.address.port}", "\"startupLogo\"")
            assertEquals(emptyList<String>(), out.list()!!.toList())
        } finally {
            server.stop(0)
        }
    }
}
