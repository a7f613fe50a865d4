/*
 * Stand-in for the farm's server, which cannot be had here: a small working replacement written
 * from what the app sends and reads (the actions and fields of APIServices and ViewModel). It keeps
 * its state in memory, from the seed below, and computes every answer from that state and from
 * what the app submitted. Start it alone with README's command; the tests start it themselves.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale

class FarmServer {
    data class Farmer(val id: String, val userName: String, val password: String, val name: String)
    data class Batch(val id: String, val farmerId: String, val batchNo: String)
    data class Bill(val id: String, val batchId: String, val billNumber: String, val sent: Map<String, Int>)
    data class Entry(
        val id: String, val feed: Boolean, val farmerId: String, val batchId: String, val billId: String,
        val date: String, val used: Map<String, Int>, val image: ByteArray?
    )

    private val farmers = listOf(
        Farmer("1", "ramesh", "ramesh123", "Ramesh Patel"),
        Farmer("2", "suresh", "suresh123", "Suresh Shah"),
    )
    private val batches = listOf(Batch("1", "1", "B-101"), Batch("2", "1", "B-102"), Batch("3", "2", "B-201"))
    private val bills = listOf(
        Bill("1", "1", "BILL-5001", mapOf("1" to 50, "2" to 30)),
        Bill("2", "1", "BILL-5002", mapOf("2" to 20)),
    )
    private val feedProducts = mapOf("1" to "Starter Feed", "2" to "Grower Feed")
    private val chickProducts = mapOf("10" to "Broiler Chicks", "11" to "Layer Chicks")
    private val chicksSent = mapOf(("1" to "10") to 500, ("1" to "11") to 200)
    private val entries = mutableListOf(
        Entry("1", true, "1", "1", "1", "01/12/2026", mapOf("1" to 10), null),
        Entry("2", false, "1", "1", "", "02/12/2026", mapOf("10" to 4), null),
    )
    private val gson = Gson()
    private lateinit var server: HttpServer

    fun start(port: Int): FarmServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/api") { exchange -> answer(exchange) }
        server.createContext("/images/") { exchange -> image(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun form(text: String?): Map<String, String> = (text ?: "").split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    @Synchronized
    private fun answer(exchange: HttpExchange) {
        val fields = form(exchange.requestURI.rawQuery) + form(exchange.requestBody.readBytes().decodeToString())
        val farmerId = fields["farmer_id"].orEmpty()
        val body: Any = when (fields["action"]) {
            "login" -> farmers.find { it.userName == fields["user_name"] && it.password == fields["password"] }
                ?.let { mapOf("farmer_id" to it.id, "farmer_name" to it.name, "message" to "Login successful", "status" to 1) }
                ?: mapOf("farmer_id" to "", "farmer_name" to "", "message" to "Invalid username or password", "status" to 0)
            "dashboard_count" -> mapOf(
                "feed_count" to entries.count { it.feed && it.farmerId == farmerId },
                "death_count" to entries.count { !it.feed && it.farmerId == farmerId }, "status" to 1
            )
            "feed_list" -> list(exchange, farmerId, true)
            "death_list" -> list(exchange, farmerId, false)
            "batch_list" -> batches.filter { it.farmerId == farmerId }.map { mapOf("batch_no" to it.batchNo, "id" to it.id) }
            "bill_no_list" -> bills.filter { it.batchId == fields["batch_id"] && batchOf(farmerId, it.batchId) != null }
                .map { mapOf("bill_number" to it.billNumber, "id" to it.id) }
            "product_list" -> bills.find { it.id == fields["bill_id"] }?.let { bill ->
                bill.sent.map { (id, sent) ->
                    mapOf("product_id" to id, "product_name" to feedProducts[id], "send_qty" to sent - usedOnBill(bill.id, id))
                }
            } ?: emptyList<Any>()
            "chicks_prd_list" -> chickProducts.map { (id, name) -> mapOf("product_id" to id, "product_name" to name, "send_qty" to 0) }
            "get_send_chicks_qty" -> mapOf(
                "send_quantity" to chicksLeft(farmerId, fields["batch_id"].orEmpty(), fields["product_id"].orEmpty()), "status" to 1
            )
            "feed_update" -> record(fields, true)
            "death_update" -> record(fields, false)
            else -> mapOf("message" to "Unknown action", "status" to 0)
        }
        send(exchange, "application/json", gson.toJson(body).toByteArray())
    }

    private fun batchOf(farmerId: String, batchId: String) = batches.find { it.id == batchId && it.farmerId == farmerId }

    private fun usedOnBill(billId: String, productId: String) =
        entries.filter { it.feed && it.billId == billId }.sumOf { it.used[productId] ?: 0 }

    private fun chicksLeft(farmerId: String, batchId: String, productId: String): Int {
        if (batchOf(farmerId, batchId) == null) return 0
        val dead = entries.filter { !it.feed && it.batchId == batchId }.sumOf { it.used[productId] ?: 0 }
        return (chicksSent[batchId to productId] ?: 0) - dead
    }

    private fun list(exchange: HttpExchange, farmerId: String, feed: Boolean) =
        entries.filter { it.feed == feed && it.farmerId == farmerId }.map { entry ->
            mapOf(
                "id" to entry.id,
                "batch_no" to batches.first { it.id == entry.batchId }.batchNo,
                "bill_number" to (bills.find { it.id == entry.billId }?.billNumber ?: ""),
                "qty" to entry.used.values.sum().toString(),
                "voucher_date" to entry.date,
                "voucher_day_name" to SimpleDateFormat("EEEE", Locale.US).format(SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(entry.date)!!),
                "image" to entry.image?.let { "http://" + exchange.requestHeaders.getFirst("Host") + "/images/" + entry.id + ".jpg" },
            )
        }

    /** Checks a submitted entry against what is left to use, then keeps it. */
    private fun record(fields: Map<String, String>, feed: Boolean): Map<String, Any> {
        val farmerId = fields["farmer_id"].orEmpty()
        val batchId = fields["batch_id"].orEmpty()
        val used = JsonParser.parseString(fields["prd_data"] ?: "[]").asJsonArray.associate {
            it.asJsonObject["product_id"].asString to it.asJsonObject["used_qty"].asInt
        }
        val bill = bills.find { it.id == fields["bill_id"] && it.batchId == batchId }
        val error = when {
            batchOf(farmerId, batchId) == null -> "Unknown batch"
            fields["voucher_date"].isNullOrEmpty() -> "Date is required"
            used.isEmpty() || used.values.any { it <= 0 } -> "Quantity is required"
            feed && bill == null -> "Unknown bill"
            feed && used.any { (id, qty) -> qty > (bill!!.sent[id] ?: 0) - usedOnBill(bill.id, id) } -> "Quantity is more than available"
            !feed && used.any { (id, qty) -> qty > chicksLeft(farmerId, batchId, id) } -> "Quantity is more than available"
            !feed && fields["image"].isNullOrEmpty() -> "Photo is required"
            else -> null
        }
        if (error != null) return mapOf("message" to error, "status" to 0)
        val image = if (feed) null else Base64.getDecoder().decode(fields["image"])
        entries += Entry((entries.size + 1).toString(), feed, farmerId, batchId, bill?.id ?: "", fields["voucher_date"]!!, used, image)
        return mapOf("message" to "Data submitted successfully", "status" to 1)
    }

    @Synchronized
    private fun image(exchange: HttpExchange) {
        val id = exchange.requestURI.path.removePrefix("/images/").removeSuffix(".jpg")
        val bytes = entries.find { it.id == id }?.image
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        } else {
            send(exchange, "image/jpeg", bytes)
        }
    }

    private fun send(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Runs the stand-in alone, on the port given (8089, the one APIServices.BASE_URL names, by default). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8089
    FarmServer().start(port)
    println("Farm server stand-in listening on http://127.0.0.1:$port/")
}
