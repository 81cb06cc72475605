/*
 * Starts BackendServer before each test, logs in to get a token, and builds a Retrofit client
 * whose interceptor adds that token to every call. The tests go through the app's own
 * HistoryService and ProductRepositoryImpl, so the filters are sent exactly as the app sends them.
 * Results are checked against the server's seeded assets and products, and the server is stopped
 * after each test.
 */
package app.assets

import app.field.backend.BackendServer
import app.inventory.ProductsFilter
import app.network.HistoryService
import app.remote.HistoryFilter
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import product.ProductRepositoryImpl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The assets and products lists' requests against the backend stand-in: the list filters reach the
 * server under the query names it reads (HistoryService passes them by position).
 */
class StockListsTest {
    private lateinit var backend: BackendServer
    private lateinit var retrofit: Retrofit

    @Before
    fun start() {
        // Port 0 lets the system choose a free port; baseUrl reports the one actually used.
        backend = BackendServer.start(0)
        val login = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "api/user/login")
            .post("""{"company_login_name":"demo","email":"admin@demo.example","password":"admin123"}"""
                .toRequestBody("application/json".toMediaType())).build()).execute()
        // Setup fails here if the login response has no auth_token.
        val token = JsonParser.parseString(login.body!!.string()).asJsonObject["auth_token"].asString
        // Every request is rebuilt with the Bearer header, so the services under test need no auth
        // handling.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // The RxJava2 adapter serves calls read with blockingGet, and Gson decodes the JSON
        // bodies.
        retrofit = Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun assetsFilterByCategoryAndActiveStatus() = runBlocking {
        val service = HistoryService(retrofit)
        // The category is found by name so the test does not depend on its code.
        val pumps = service.fetchCategories().data.first { it.name == "Pumps" }
        val byCategory = service.fetchHistory(1, 20, HistoryFilter(categoryCode = pumps.code))
        assertEquals(listOf("A-200"), byCategory.data.map { it.assetCode })
        assertEquals(1, byCategory.totalRecords)
        // Active status and a text query are combined and must narrow the list to a single asset.
        val active = service.fetchHistory(1, 20, HistoryFilter(activeStatus = true, query = "boiler"))
        assertEquals(listOf("A-100"), active.data.map { it.assetCode })
    }

    @Test
    fun productsFilterByCategory() {
        // The filter is sent by category uid and expects exactly one product back.
        val services = ProductsFilter(productCategory = "pc000000-0000-4000-8000-000000000002")
        val response = ProductRepositoryImpl(retrofit).getProducts(1, 20, services).blockingGet()
        assertEquals(listOf("Hourly labour"), response.data.map { it.productName })
    }
}
