/*
 * Handles the network side of the app: it keeps a state flow of the server socket and the
 * connected clients, answers incoming request messages, and pushes order-item changes out to
 * clients. processRequestMessage picks a branch by the type of the request body and hands the work
 * to the category, order and sound repositories. deliverOrderItem sends one request body to each
 * initialized client in turn, retrying as needed, and folds the replies into a single result. The
 * connection and server-status flows are built from the same networkState, so whatever updates
 * that flow drives them.
 */
package com.torvifen.km.repository

import android.net.nsd.NsdManager

import com.google.gson.Gson
import com.torvifen.km.common.KMResult
import com.torvifen.km.common.KmException
import com.torvifen.km.common.continueWith
import com.torvifen.km.common.getColor
import com.torvifen.km.common.isSuccess
import com.torvifen.km.model.CategoryColors
import com.torvifen.km.model.CnRequestBody
import com.torvifen.km.model.KmRequestBody
import com.torvifen.km.model.KmResponseBody
import com.torvifen.km.model.MessageType
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.model.RequestBody
import com.torvifen.km.model.RequestMessage
import com.torvifen.km.model.ResponseBody
import com.torvifen.km.model.ResponseMessage
import com.torvifen.km.model.Settings
import com.torvifen.km.sources.network.KMNetServiceClient

import java.net.ServerSocket

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withTimeoutOrNull

import org.koin.core.component.KoinComponent

import timber.log.Timber

class NetworkRepository constructor(
    internal val nsdManager: NsdManager,
    private val deviceID: String,
    val categoryRepository: CategoryRepository,
    val orderRepository: OrderRepository,
    val soundRepository: SoundRepository,
    private val categoryColors: CategoryColors,
    internal val gson: Gson
) : KoinComponent {

    /**
     * serverSocket is null while no server is running; isConnected depends only on whether the
     * client list is non-empty, not on the socket.
     */
    data class NetworkState(
        val serverSocket: ServerSocket?,
        val connectedClient: List<KMNetServiceClient>
    ) {
        val isConnected: Boolean get() = connectedClient.isNotEmpty()
    }

    data class ServerStatus(
        val isStarted: Boolean,
        val port: Int
    )

    /**
     * Starts with no socket and no clients, so isConnected is false until the client list changes.
     */
    val networkState: MutableStateFlow<NetworkState> = MutableStateFlow(
        NetworkState(serverSocket = null, connectedClient = emptyList())
    )

    /**
     * Nullable and null at construction; nothing shown here assigns it.
     */
    internal var mRegistrationListener: NsdManager.RegistrationListener? = null

    /**
     * Stops the running server, then starts the accept loop for these settings; returns its job.
     */
    suspend fun startServer(settings: Settings): Job = coroutineScope {
        with(StopServerBlock(settings, this@NetworkRepository)) { run() }
    }

    /**
     * Whether a client is connected, once it has held for timeoutMillis.
     */
    @Suppress("UNCHECKED_CAST")
    fun isConnectedFlow(timeoutMillis: Long): Flow<Boolean> =
        (IsConnectedFlow(networkState, 0) as Flow<Boolean>).distinctUntilChanged().debounce(timeoutMillis)

    /**
     * The cast is unchecked; unlike the connection flow, this one also receives the repository
     * itself.
     */
    @Suppress("UNCHECKED_CAST")
    fun getServerStatus(): Flow<ServerStatus> = ServerStatusFlow(networkState, this, 0) as Flow<ServerStatus>

    /**
     * The sender object is called as a function; deliverOrderItem treats the value it returns as a
     * KMResult.
     */
    private suspend fun deliverOrderItemRequest(client: KMNetServiceClient, requestBody: KmRequestBody.DeliverOrderItemRequestBody) =
        DeliverOrderItemSender(client, requestBody)()

    /**
     * Always returns a ResponseMessage that echoes the request's id and service. The body is
     * EmptyBody except for the info request, and success stays false for unmatched body types.
     */
    internal suspend fun processRequestMessage(requestMessage: RequestMessage): ResponseMessage {
        val requestBody: RequestBody = requestMessage.body
        // Starts false so that the else branch, and any exception thrown before a branch sets it,
        // report failure.
        var opSuccess = false
        var responseBody: ResponseBody = KmResponseBody.EmptyBody

        try {
            when (requestBody) {
                /*
                Quando riceviamo il messaggio è confermato che la connessione fisica è avvenuta.
                 */
                is CnRequestBody.PingRequest -> {
                    opSuccess = true
                }
                /*
                Init:
                - Cancelliamo tutta la tabella delle categorie
                - Riceviamo la lista delle categorie
                - Sostituiamo la lista categorie
                 */
                is CnRequestBody.InitRequestBody -> {
                    // Colours follow sorted id order, not the order received: ids 7, 3, 5 become
                    // 3, 5, 7 and get getColor(0), getColor(1) and getColor(2).
                    val coloredCategories = requestBody.categoryList
                        .sortedWith(compareBy { it.id })
                        .mapIndexed { index, category ->
                            category.copy(
                                color = categoryColors.colors.getColor(
                                    index
                                ) // il colore viene cambiato in base all'ordine
                            )
                        }
                    // Clears the table first, then upserts the coloured list through continueWith;
                    // opSuccess comes from the chained result.
                    val initResult = categoryRepository
                        .deleteAll()
                        .continueWith {
                            categoryRepository.upsert(coloredCategories)
                        }
                    opSuccess = initResult.isSuccess()
                    responseBody = KmResponseBody.EmptyBody
                }
                /*
                Ci viene chiesto di dare maggiori informazioni riguardanti il KM
                 */
                is CnRequestBody.KitchenMonitorInfoRequestBody -> {
                    // The API version is a fixed string; deviceId comes from the constructor.
                    responseBody = KmResponseBody.KitchenMonitorInfoResponseBody(
                        apiVersion = "3.0",
                        deviceId = deviceID
                    )
                    opSuccess = true
                }
                /*
                L'ordine passa alla portata indicata
                 */
                is CnRequestBody.NextCourseRequestMessage -> {
                    // The return value of goNext is not checked, so success is reported unless it
                    // throws.
                    orderRepository.goNext(
                        orderId = requestBody.idOrder,
                        courseNumber = requestBody.course
                    )
                    responseBody = KmResponseBody.EmptyBody
                    opSuccess = true
                }
                /*
                Qualcosa è stato modificato sull'order a il CN ce lo comunica
                 */
                is CnRequestBody.OrderRequestBody -> {
                    val diffList = requestBody.orderItemDiffList
                    val order = requestBody.order
                    // An order that is not stored yet and comes with no diffs is acknowledged with
                    // success, but it is not saved and no sound plays.
                    if (diffList.isNotEmpty() || orderRepository.retrieveOrder(orderId = order.id) != null) {
                        soundRepository.playSound()
                        // Each diff is rewritten to carry this order's id and NEW status, whatever
                        // values it arrived with.
                        val ordersDiff = diffList.map {
                            it.copy(
                                idOrder = order.id,
                                status = OrderItemDiffStatus.NEW
                            )
                        }
                        orderRepository.saveOrder(
                            order = order,
                            orderItemDiff = ordersDiff,
                            doNotHideTaskSetting = false,
                            fromNetwork = true
                        )
                        responseBody = KmResponseBody.EmptyBody
                        opSuccess = true
                    } else {
                        responseBody = KmResponseBody.EmptyBody
                        opSuccess = true
                    }
                }
                else -> {}
            }
        } catch (exception: Exception) {
            // The exception is only logged at debug level; the response is still built below, with
            // whatever opSuccess and body were set before the throw.
            Timber
                .tag("KitchenMonitor-Helper")
                .d(exception)
        }

        /*
        Creazione del response message da mandare al client con il risultato della richiesta del client
         */
        return ResponseMessage(
            id = requestMessage.id,
            type = MessageType.RESPONSE,
            service = requestMessage.service,
            body = responseBody,
            success = opSuccess
        )
    }

    /**
     * Clients are served one after another, so the total wait can grow with the number of clients
     * times the retry budget.
     */
    suspend fun deliverOrderItem(orderItemDiffList: List<OrderItemDiff>): KMResult<*> {
        val retryError: MutableList<KMResult<*>> = mutableListOf()
        val retryCondition: (KMResult<*>) -> Boolean = { result -> !result.isSuccess() }
        // Only initialized clients are counted; if none are initialized, the Unknown error below
        // is returned even when clients are connected.
        val connectedActiveClient = networkState.value.connectedClient.filter { it.isClientInitialized }
        val networkRequestBody = KmRequestBody.DeliverOrderItemRequestBody(orderItemDiffList)

        if (connectedActiveClient.isNotEmpty()) {
            connectedActiveClient.forEach { client ->
                var retryCount = 0
                /*
                Il timeout è di 10 secondi, dopo il quale il risultato della richiesta è null.
                    dopo il tentativo di inviare la request list viene fatto attendere il client per un tempo crescente nei
                    limiti di 5 tentativi o quando viene ottenuta una risposta positiva dal client.
                 */
                var tmpResult: KMResult<*>?
                do {
                    // No wait before the first attempt. Before later attempts retryCount is 1 to
                    // 4, so the waits are 2000, 3000, 4000 and 5000 ms. A client gets at most five
                    // attempts, and the loop stops early on success or on a timeout.
                    if (retryCount != 0) {
                        val delayTime = (1000 + retryCount * 1000).toLong()
                        delay(timeMillis = delayTime)
                    }
                    // The count goes up before the attempt, so it reaches 5 just after the fifth
                    // try and the loop condition ends it.
                    retryCount++
                    tmpResult = withTimeoutOrNull(10.seconds.inWholeMilliseconds) {
                        deliverOrderItemRequest(
                            client = client,
                            requestBody = networkRequestBody
                        )
                    }
                } while (tmpResult != null && retryCondition(tmpResult) && retryCount < 5)

                /*
                tmpResult = null in caso di timeout della richiesta.
                 */
                if (tmpResult != null) {
                    // Each client adds exactly one entry, so retryError is never empty when the
                    // return below reads it.
                    retryError.add(tmpResult)
                } else {
                    // A timed-out attempt is recorded as a NoNetwork error; it is not retried.
                    retryError.add(KMResult.KMError<Any>(KmException.NoNetwork()))
                }
            }
            // Si restituisce il primo errore, altrimenti il primo risultato
            val retryFilterResult = retryError.filterIsInstance<KMResult.KMError<*>>()
            // One failing client decides the outcome: results [success, error] return the error,
            // and results that are all successes return the first one.
            return retryFilterResult.firstOrNull() ?: retryError.first()
        } else {
            // Reached when no connected client is initialized.
            return KMResult.KMError<Any>(KmException.Unknown())
        }
    }
}
