/*
 * Runs a two-way JSON message channel over one socket, where each frame is a 4-byte little-endian
 * length followed by the payload bytes. `init` runs a blocking read loop that hands incoming
 * requests to `onNewMessage` and writes back the reply. It also completes pending outgoing
 * requests when their responses arrive. `sendRequestMessage` registers a deferred in
 * `waitingRequest` under a fresh id, writes the frame and suspends until the read loop completes
 * that deferred. `mutex` serializes all writes, so replies and outgoing requests never interleave
 * on the stream.
 */
package com.torvifen.km.sources.network

import com.google.gson.Gson
import com.torvifen.km.common.KMResult
import com.torvifen.km.common.KmException
import com.torvifen.km.model.CnRequestBody
import com.torvifen.km.model.CnResponseBody
import com.torvifen.km.model.KmRequestBody
import com.torvifen.km.model.Message
import com.torvifen.km.model.MessageType
import com.torvifen.km.model.RequestMessage
import com.torvifen.km.model.ResponseMessage
import com.torvifen.km.model.ServiceName

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlin.text.Charsets

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

class KMNetServiceClient constructor(
    private val gson: Gson,
    internal val clientSocket: Socket,
    private val onClientDisconnected: (KMNetServiceClient) -> Unit,
    private val onClientConnected: (KMNetServiceClient) -> Unit,
    private val onNewMessage: suspend (RequestMessage) -> ResponseMessage
) {

    /**
     * Source of ids for outgoing requests, starting at 0; `getAndIncrement` gives each concurrent
     * caller a distinct id.
     */
    private val requestId = AtomicInteger(0)
    /**
     * Pending outgoing requests keyed by id; the read loop completes the entry whose id matches an
     * incoming response.
     */
    private val waitingRequest = ConcurrentHashMap<Int, CompletableDeferred<KMResult<*>>>()
    /**
     * Stays false until an `InitRequestBody` request arrives; until then `sendRequestMessage`
     * returns an empty success without sending anything.
     */
    internal var isClientInitialized: Boolean = false
    private val mutex = Mutex()

    /**
     * Must be running for `sendRequestMessage` to ever resume, since only this loop completes the
     * deferreds. It returns only after an exception has ended the loop.
     */
    suspend fun init() {
        try {
            clientSocket.keepAlive = true
            // A timeout of 0 makes reads wait indefinitely, so an idle peer does not end the loop.
            clientSocket.soTimeout = 0
            val input = DataInputStream(clientSocket.getInputStream())
            onClientConnected(this)
            try {
                while (true) {
                    // Each message is framed by a 4-byte little-endian length prefix followed by UTF-8 JSON
                    val msgLenBuff = ByteArray(Int.SIZE_BYTES).also { input.readFully(it) }
                    // For example, the prefix bytes 0x20 0x4E 0x00 0x00 read little-endian give a
                    // length of 20000.
                    val msgLen = ByteBuffer
                        .wrap(msgLenBuff)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .getInt()
                    val messageJsonBuffer = readPayload(input, msgLen)
                    val messageJson = String(messageJsonBuffer)
                    Timber.tag("Comandi-ClientHandler").d(messageJson)
                    when (val message: Message = gson.fromJson(messageJson, Message::class.java)) {
                        is RequestMessage -> {
                            // The flag is set before the handler runs, so it is already true while
                            // that handler is processing the init request.
                            if (message.body is CnRequestBody.InitRequestBody) isClientInitialized = true
                            val response: ResponseMessage = onNewMessage(message)
                            val output: String = gson.toJson(response)
                            // The prefix counts UTF-8 bytes, not characters: "é" is one character
                            // but adds 2 to the length.
                            val lengthMessage = ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt(output.toByteArray().size).array()
                            val outputMessage = lengthMessage + output.toByteArray()
                            sendMessage(outputMessage)
                        }
                        is ResponseMessage -> {
                            // A response with no matching pending id is dropped. On failure, the
                            // body is discarded in favour of a generic `Unknown` error.
                            waitingRequest[message.id]?.complete(
                                if (message.success)
                                    KMResult.KMSuccess(message.body)
                                else KMResult.KMError(KmException.Unknown())
                            )
                        }
                    }

                }
            } catch (e: Exception) {
                // Any failure, including EOF when the peer closes, ends the loop and reports the
                // disconnect once.
                Timber.e(e)
                onClientDisconnected(this)
            }
        } catch (e: Exception) {
            Timber.e(e)
            onClientDisconnected(this)
        }
    }

    /**
     * Reads in chunks of at most `DEFAULT_BUFFER_SIZE` (8192). For a length of 20000, the reads
     * are 8192, 8192 and 3616 bytes. The initial buffer is capped, so a large declared length does
     * not allocate up front.
     */
    private fun readPayload(input: DataInputStream, length: Int): ByteArray {
        if (length < 0) throw IOException("Invalid message length: $length")
        val out = ByteArrayOutputStream(minOf(length, DEFAULT_BUFFER_SIZE))
        val chunk = ByteArray(DEFAULT_BUFFER_SIZE)
        var remaining = length
        while (remaining > 0) {
            val n = input.read(chunk, 0, minOf(remaining, chunk.size))
            if (n < 0) throw EOFException()
            out.write(chunk, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }

    private suspend fun sendMessage(data: ByteArray) {
        mutex.withLock {
            Timber.tag("Comandi-ClientHandler").d(data.toString(charset = Charsets.UTF_8))
            clientSocket.getOutputStream().write(data)
            clientSocket.getOutputStream().flush()
            Timber.tag("Comandi-ClientHandler").d(data.toString(charset = Charsets.UTF_8))
        }
    }

    suspend fun sendRequestMessage(body: KmRequestBody.DeliverOrderItemRequestBody, destination: ServiceName): KMResult<*> {
        return if (!isClientInitialized) KMResult.KMSuccess(CnResponseBody.EmptyBody)
        else try {
            val id = requestId.getAndIncrement()
            val message = RequestMessage(id, MessageType.REQUEST, destination, body)
            val json: String = gson.toJson(message)
            val lengthMessage = ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt(json.toByteArray().size).array()
            val deferred = CompletableDeferred<KMResult<*>>()
            val output = lengthMessage + json.toByteArray()
            // The deferred is registered before sending, so a response that arrives quickly still
            // finds it.
            waitingRequest[id] = deferred
            // The entry goes once the request is answered, has failed or is given up.
            try {
                sendMessage(output)
                deferred.await()
            } finally {
                waitingRequest.remove(id)
            }
        } catch (e: IOException) {
            Timber.e(e)
            onClientDisconnected(this)
            KMResult.KMError<Any>(e)
        }
    }

}
