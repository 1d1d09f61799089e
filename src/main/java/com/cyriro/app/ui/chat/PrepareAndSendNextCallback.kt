/*
 * Continues a one-by-one recognition pass over pending chat images. Each result is stored under
 * its image index, trimmed on success or as an empty string on failure, and then
 * prepareAndSendNext is called with the next index.
 */
package com.cyriro.app.ui.chat

import com.cyriro.app.network.ApiClient

class PrepareAndSendNextCallback(
    private val ocrMap: MutableMap<Int, String>,
    private val index: Int,
    private val images: List<ChatFragment.PendingAttachment>,
    private val fragment: ChatFragment,
    private val text: String
) : ApiClient.RecognizeCallback {

    override fun onSuccess(studentName: String, subject: String, ocr: String) {
        ocrMap[index] = ocr.trim()
        prepareAndSendNext(images, fragment, text, ocrMap, index + 1)
    }

    override fun onFailure(message: String) {
        // Failure still records an entry and advances the pass, so one bad image does not stop the
        // rest.
        ocrMap[index] = ""
        prepareAndSendNext(images, fragment, text, ocrMap, index + 1)
    }
}
