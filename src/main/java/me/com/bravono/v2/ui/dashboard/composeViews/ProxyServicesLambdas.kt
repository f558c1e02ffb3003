/*
 * Supplies ready-made composable lambdas that each render one proxy-service UI piece with sample
 * data. Each public val wraps the Content() of a matching private nested object. That Content()
 * makes a single call to displayProxyServices, showProxyServicesGrid, showProxyServicesRow,
 * showProxyServiceItem or addProxyItem. The call passes entries built by previewTenant and
 * previewProxyService, plus FakeTranslations, area "A" and a state from previewDashboardState().
 * Each preview builds its own inputs when composed and gets no shared field from this object, and
 * every callback that is passed is an empty lambda.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Sample content for the proxy service composables.
object ProxyServicesLambdas {
    val foodCategoriesPreview: @Composable () -> Unit = {
        FoodCategoriesPreview.Content()
    }

    /**
     * Pairs with foodCategoriesPreview: both feed displayProxyServices, but this one passes five
     * entries instead of two.
     */
    val categoryListPreview: @Composable () -> Unit = {
        CategoryListPreview.Content()
    }

    /**
     * Single-entry grid: a list of one tenant shows how showProxyServicesGrid lays out the
     * smallest non-empty input.
     */
    val foodDeliveryListPreview: @Composable () -> Unit = {
        FoodDeliveryListPreview.Content()
    }

    /**
     * Same two entries as foodCategoriesPreview, sent to showProxyServicesGrid instead of
     * displayProxyServices, so the two renderers can be compared on identical data.
     */
    val foodDeliveryCategoriesPreview: @Composable () -> Unit = {
        FoodDeliveryCategoriesPreview.Content()
    }

    val taxiCategoryListPreview: @Composable () -> Unit = {
        TaxiCategoryListPreview.Content()
    }

    /**
     * The only entry point that reaches showProxyServicesRow, with the longest list in this
     * object.
     */
    val shoppingCategoryListPreview: @Composable () -> Unit = {
        ShoppingCategoryListPreview.Content()
    }

    /**
     * The two card entry points call showProxyServiceItem with one tenant and one proxy service
     * respectively, each carrying a badge.
     */
    val foodDeliveryTenantCardPreview: @Composable () -> Unit = {
        FoodDeliveryTenantCardPreview.Content()
    }

    val deliveryServiceCardPreview: @Composable () -> Unit = {
        DeliveryServiceCardPreview.Content()
    }

    /**
     * The remaining entry points go through addProxyItem, which takes one item plus an enabled
     * flag and no selection callback.
     */
    val foodDeliveryServiceItemPreview: @Composable () -> Unit = {
        FoodDeliveryServiceItemPreview.Content()
    }

    val taxiServiceItemPreview: @Composable () -> Unit = {
        TaxiServiceItemPreview.Content()
    }

    val deliveryServiceItemPreview: @Composable () -> Unit = {
        DeliveryServiceItemPreview.Content()
    }

    @Suppress("unused")
    val disabledServiceItemPreview: @Composable () -> Unit = {
        DisabledServiceItemPreview.Content()
    }

    @Suppress("unused")
    val sybeLiaItemPreview: @Composable () -> Unit = {
        SybeLiaItemPreview.Content()
    }

    /**
     * Private nested objects keep each Content() reachable only through the public lambdas above.
     */
    private object SybeLiaItemPreview {
        @Composable
        fun Content() {
            // Shows addProxyItem with an image name passed to previewTenant; no other preview sets
            // image, so this is the one that exercises it.
            addProxyItem(
                tenant = previewTenant(
                    name = "Dine Out",
                    nameAr = "تناول الطعام",
                    image = "sybelia",
                ),
                enabled = true,
                area = "A",
                translations = FakeTranslations,
                state = previewDashboardState(),
            )
        }
    }

    private object FoodCategoriesPreview {
        @Composable
        fun Content() {
            // Tenants and proxy services sit in one list, so proxyServices must accept both kinds
            // of element. Only tenants get an Arabic name, since previewProxyService is called
            // here with no nameAr.
            displayProxyServices(
                modifier = Modifier.padding(16.dp),
                state = previewDashboardState(),
                translations = FakeTranslations,
                proxyServices = listOf(
                    previewTenant(
                        name = "Food",
                        nameAr = "طعام",
                    ),
                    previewProxyService(
                        name = "Delivery",
                    ),
                ),
                itemSelected = {}
            )
        }
    }

    private object CategoryListPreview {
        @Composable
        fun Content() {
            // Five entries alternate tenant and proxy service. The first pair leaves id to the
            // factory defaults, while the later ones pass their own: Int ids 2 and 3 for tenants,
            // String id "ride" for the service.
            displayProxyServices(
                modifier = Modifier.padding(16.dp),
                state = previewDashboardState(),
                translations = FakeTranslations,
                proxyServices = listOf(
                    previewTenant(
                        name = "Food",
                        nameAr = "طعام",
                    ),
                    previewProxyService(
                        name = "Delivery",
                    ),
                    previewTenant(
                        id = 2,
                        name = "Taxi",
                        nameAr = "تاكسي",
                    ),
                    previewProxyService(
                        id = "ride",
                        name = "Ride",
                    ),
                    previewTenant(
                        id = 3,
                        name = "Shopping",
                        nameAr = "تسوق",
                    )
                ),
                itemSelected = {}
            )
        }
    }

    private object FoodDeliveryListPreview {
        @Composable
        fun Content() {
            // One tenant passed as proxyService to the grid, with area "A" like every other
            // preview here.
            showProxyServicesGrid(
                proxyService = listOf(
                    previewTenant(
                        name = "Food Delivery",
                        nameAr = "توصيل الطعام",
                    )
                ),
                translations = FakeTranslations,
                area = "A",
                state = previewDashboardState(),
                itemSelected = {},
            )
        }
    }

    private object FoodDeliveryCategoriesPreview {
        @Composable
        fun Content() {
            showProxyServicesGrid(
                proxyService = listOf(
                    previewTenant(
                        name = "Food",
                        nameAr = "طعام",
                    ),
                    previewProxyService(
                        name = "Delivery",
                    ),
                ),
                translations = FakeTranslations,
                area = "A",
                state = previewDashboardState(),
                itemSelected = {},
            )
        }
    }

    private object TaxiCategoryListPreview {
        @Composable
        fun Content() {
            // Four entries: the Food/Delivery pair plus the Taxi tenant (id 2) and the "ride"
            // service, all passed to showProxyServicesGrid.
            showProxyServicesGrid(
                proxyService = listOf(
                    previewTenant(
                        name = "Food",
                        nameAr = "طعام",
                    ),
                    previewProxyService(
                        name = "Delivery",
                    ),
                    previewTenant(
                        id = 2,
                        name = "Taxi",
                        nameAr = "تاكسي",
                    ),
                    previewProxyService(
                        id = "ride",
                        name = "Ride",
                    )
                ),
                translations = FakeTranslations,
                area = "A",
                state = previewDashboardState(),
                itemSelected = {},
            )
        }
    }

    private object ShoppingCategoryListPreview {
        @Composable
        fun Content() {
            // Six entries: the three tenants with ids default, 2 and 3, each followed by a service
            // with the default id, "ride" and "grocery".
            showProxyServicesRow(
                proxyService = listOf(
                    previewTenant(
                        name = "Food",
                        nameAr = "طعام",
                    ),
                    previewProxyService(
                        name = "Delivery",
                    ),
                    previewTenant(
                        id = 2,
                        name = "Taxi",
                        nameAr = "تاكسي",
                    ),
                    previewProxyService(
                        id = "ride",
                        name = "Ride",
                    ),
                    previewTenant(
                        id = 3,
                        name = "Shopping",
                        nameAr = "تسوق",
                    ),
                    previewProxyService(
                        id = "grocery",
                        name = "Grocery",
                    )
                ),
                translations = FakeTranslations,
                area = "A",
                state = previewDashboardState(),
                itemSelected = {},
            )
        }
    }

    private object FoodDeliveryTenantCardPreview {
        @Composable
        fun Content() {
            // A fixed 200 by 100 dp modifier gives the card a set size, and the badge "New" is set
            // on the tenant.
            showProxyServiceItem(
                service = previewTenant(
                    name = "Food Delivery",
                    nameAr = "توصيل الطعام",
                    badge = "New"
                ),
                area = "A",
                translations = FakeTranslations,
                state = previewDashboardState(),
                itemSelected = {},
                isEnabled = true,
                modifier = Modifier.width(200.dp).height(100.dp)
            )
        }
    }

    private object DeliveryServiceCardPreview {
        @Composable
        fun Content() {
            // Same fixed 200 by 100 dp size as the tenant card, here with a proxy service carrying
            // the badge "Popular", so the two cards can be compared side by side.
            showProxyServiceItem(
                service = previewProxyService(
                    name = "Delivery Service",
                    badge = "Popular"
                ),
                area = "A",
                translations = FakeTranslations,
                state = previewDashboardState(),
                itemSelected = {},
                isEnabled = true,
                modifier = Modifier.width(200.dp).height(100.dp)
            )
        }
    }

    private object FoodDeliveryServiceItemPreview {
        @Composable
        fun Content() {
            // Supplies badgeDescription rather than badge, so this preview covers the description
            // field of a tenant.
            addProxyItem(
                tenant = previewTenant(
                    name = "Food Delivery",
                    nameAr = "توصيل الطعام",
                    badgeDescription = "Fast delivery service"
                ),
                enabled = true,
                area = "A",
                translations = FakeTranslations,
                state = previewDashboardState(),
            )
        }
    }

    private object TaxiServiceItemPreview {
        @Composable
        fun Content() {
            // enabled = false while the tenant keeps the factory's availability default, which
            // separates the item-level flag from tenant availability.
            addProxyItem(
                tenant = previewTenant(
                    name = "Taxi Service",
                    nameAr = "خدمة التاكسي",
                ),
                enabled = false,
                area = "A",
                translations = FakeTranslations,
                state = previewDashboardState(),
            )
        }
    }

    private object DeliveryServiceItemPreview {
        @Composable
        fun Content() {
            // Passes the item through the proxyService parameter instead of tenant, so
            // addProxyItem is shown accepting either kind.
            addProxyItem(
                proxyService = previewProxyService(
                    name = "Delivery Service",
                    badgeDescription = "Order anything"
                ),
                enabled = true,
                area = "A",
                translations = FakeTranslations,
                state = previewDashboardState(),
            )
        }
    }

    private object DisabledServiceItemPreview {
        @Composable
        fun Content() {
            // Both switches are off here: the tenant is built with isAvailable = false and the
            // item with enabled = false. Compare TaxiServiceItemPreview, where only enabled is
            // false.
            addProxyItem(
                tenant = previewTenant(
                    name = "Disabled Service",
                    nameAr = "خدمة معطلة",
                    isAvailable = false
                ),
                enabled = false,
                area = "A",
                translations = FakeTranslations,
                state = previewDashboardState(),
            )
        }
    }

}
