/*
 * At compile time, reads the first class annotated with PreloadConfig, posts its agent and client
 * application to the GetAppPreferences endpoint, and on a 200 response with a body keeps that body
 * as one string. The string is first written unchanged to a class-output resource, then parsed so
 * that each requested blob preference URL can be fetched into its own resource. Failed requests
 * only print a warning and write nothing, and processing always reports the annotation as claimed.
 */
package com.ralvirex.preloadpreferences

import com.beust.klaxon.JsonObject
import com.beust.klaxon.Klaxon
import com.google.auto.service.AutoService
import java.io.StringReader
import java.util.Locale
import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Processor
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedAnnotationTypes
import javax.lang.model.element.TypeElement
import javax.tools.Diagnostic
import javax.tools.FileObject
import javax.tools.StandardLocation
import org.apache.http.HttpStatus
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import org.apache.http.entity.StringEntity
import org.apache.http.impl.client.HttpClients
import org.apache.http.util.EntityUtils

/**
 * Downloads app preferences into the `preload_app_preferences.json` file and the blobs requested
 * by [PreloadConfig] from the web api.
 */
@AutoService(Processor::class)
@SupportedAnnotationTypes("com.ralvirex.preloadpreferences.PreloadConfig")
class RequiredBlobAnnotationProcessor : AbstractProcessor() {

    override fun process(annotations: MutableSet<out TypeElement>?, roundEnv: RoundEnvironment?): Boolean {
        // Returns early in rounds where no PreloadConfig annotation is present, so the downloads
        // run only in the round that sees the annotated class.
        if (annotations?.isNotEmpty() != true) return true

        val preloadConfigAnnotatedElement = roundEnv?.getElementsAnnotatedWith(PreloadConfig::class.java)
        // Only the first annotated element's configuration is used; any other annotated classes
        // are ignored.
        val classPreloadConfig = preloadConfigAnnotatedElement?.first()?.getAnnotation(PreloadConfig::class.java)

        val applicationId = classPreloadConfig?.clientApiApplicationId
        val agentId = classPreloadConfig?.agentId
        val scheme = classPreloadConfig?.scheme
        val target = classPreloadConfig?.target
        val preloadBlobPreferences = classPreloadConfig?.preloadBlobPreferences

        processingEnv.messager.printMessage(
            Diagnostic.Kind.NOTE, "agentId: $agentId, clientApiApplicationId: $applicationId, " +
                    "scheme: $scheme, target: $target"
        )


        val entityString = HttpClients.createDefault().use { client ->
            val baseUrl = "$scheme://$target/TaxiProApi.svc/"

            // The JSON body is built by interpolation, e.g. agentId a1 and application app give
            // {"agentId":"a1", "clientApplication":"app"}.
            val httpPost = HttpPost(baseUrl + "GetAppPreferences").apply {
                entity = StringEntity(
                    "{\"agentId\":\"$agentId\", \"clientApplication\":\"$applicationId\"}"
                )
                addHeader("Content-Type", "application/json")
            }

            // The value of this block becomes entityString: the body text on status 200 with an
            // entity, otherwise null; both the response and the client are closed afterwards.
            client.execute(httpPost).use { executionResponse ->
                if (executionResponse.statusLine.statusCode == HttpStatus.SC_OK &&
                    executionResponse.entity != null
                ) {
                    processingEnv.messager.printMessage(
                        Diagnostic.Kind.NOTE, "App preferences downloaded"
                    )

                    EntityUtils.toString(executionResponse.entity)
                } else {
                    processingEnv.messager.printMessage(
                        Diagnostic.Kind.WARNING,
                        "App preferences failed ${executionResponse.statusLine.statusCode}"
                    )
                    null
                }
            }
        }

        // When the preferences request failed, neither the preferences file nor any blob is
        // written.
        if (entityString != null) {
            // Saved before parsing, so the raw preferences file is written even if parsing below
            // throws.
            saveAppPreferences(entityString)

            downloadBlobPreference(entityString, preloadBlobPreferences)
        }

        return true
    }

    private fun downloadBlobPreference(
        appPreferencesString: String,
        preloadBlobPreferences: Array<String>?
    ) {
        processingEnv.messager.printMessage(Diagnostic.Kind.NOTE, "Download blob preferences")

        val klaxon = Klaxon()
        val jsonReader = klaxon.parser(AppPreferencesResult::class)
        // The response is parsed into AppPreferencesResult; a null result throws because of the
        // non-null assertion.
        val result: AppPreferencesResult = (klaxon.fromJsonObject(
            jsonReader.parse(StringReader(appPreferencesString)) as JsonObject,
            AppPreferencesResult::class.java,
            AppPreferencesResult::class
        ) as AppPreferencesResult?)!!

        // For each requested name, all downloaded preferences are scanned, and every item whose
        // name matches and whose value is a non-empty string is fetched.
        preloadBlobPreferences?.forEach { preferenceName ->
            processingEnv.messager.printMessage(
                Diagnostic.Kind.NOTE, "Required $preferenceName preference found"
            )

            // A missing payload, content or preferences list throws here and stops the remaining
            // downloads.
            result.payload!!.content!!.preferences!!.forEach { item ->
                if (item.name == preferenceName && !(item.value as String?).isNullOrEmpty()) {
                    // Each blob download gets its own HTTP client, which is closed when the
                    // download ends.
                    HttpClients.createDefault().use { client ->
                        client.execute(HttpGet(item.value as String)).use { executionResponse ->
                            if (executionResponse.statusLine.statusCode == HttpStatus.SC_OK &&
                                executionResponse.entity != null
                            ) {
                                processingEnv.messager.printMessage(
                                    Diagnostic.Kind.NOTE,
                                    preferenceName.lowercase(Locale.ROOT) + " preference downloaded"
                                )

                                val className = ""
                                // For example, LatestDownload becomes preload_latestdownload;
                                // Locale.ROOT keeps the lowercasing the same whatever the build
                                // machine's locale.
                                val preferenceFileName = "preload_${
                                    preferenceName.lowercase(Locale.ROOT)
                                }"
                                // An empty package name places the resource at the root of the
                                // class output.
                                val resourceFile: FileObject =
                                    processingEnv.filer.createResource(
                                        StandardLocation.CLASS_OUTPUT, className, preferenceFileName
                                    )

                                // The response body bytes are streamed straight into the resource,
                                // and the stream is closed afterwards.
                                resourceFile.openOutputStream().use {
                                    executionResponse.entity.writeTo(it)
                                }
                            } else {
                                // A non-200 status or a missing body leaves no file for this
                                // preference.
                                processingEnv.messager.printMessage(
                                    Diagnostic.Kind.WARNING,
                                    preferenceName.lowercase(Locale.ROOT) + " preference failed"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun saveAppPreferences(appPreferencesResult: String) {
        processingEnv.messager.printMessage(Diagnostic.Kind.NOTE, "Save app preferences")
        // Writes the response text unchanged as preload_app_preferences.json at the root of the
        // class output.
        processingEnv.filer.createResource(
            StandardLocation.CLASS_OUTPUT,
            "",
            "preload_app_preferences.json",
        ).openWriter().use {
            it.write(appPreferencesResult)
        }
    }
}
