package me.com.bravono.infrastructure.service.utils

/** Amounts with the area's currency symbol, through the area's fare format. */
object CurrencyFormatter {

    /** Sets the shared fare format from the current area, before amounts are shown. */
    @JvmStatic
    fun init(context: android.content.Context) =
        FareFormatter.getInstance().configure(me.com.bravono.domain.managers.AreaManager.getInstance().currentArea)

    /**
     * The server's time now, in seconds: the server time stamp (seconds) plus the time passed
     * since it arrived (localTimeStamp, SystemClock.elapsedRealtime when it arrived).
     */
    /** Back to the home screen (the ride request flow), closing the screens above it. */
    @JvmStatic
    fun openHome(activity: android.app.Activity) {
        val home = android.content.Intent(activity, me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity::class.java)
        home.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(home)
        activity.finish()
    }

    @JvmStatic
    fun getServerTime(serverTimeStamp: Long, localTimeStamp: Long): Long =
        serverTimeStamp + (android.os.SystemClock.elapsedRealtime() - localTimeStamp) / 1000

    /** A final value is rounded by the area's rules first. */
    @JvmStatic
    fun format(isFinalValue: Boolean, currencySymbol: String?, value: Double): String {
        val formatter = FareFormatter.getInstance()
        return formatter.formatWithLabel(if (isFinalValue) formatter.roundDouble(value) else value, currencySymbol)
    }

    @JvmStatic
    fun format(amount: Double, currencySymbol: String?): String =
        FareFormatter.getInstance().formatWithLabel(amount, currencySymbol)

    @JvmStatic
    fun formatAmount(amount: Double, currencySymbol: String?): String = format(amount, currencySymbol)

    @JvmStatic
    fun formatPrice(amount: Double, currencySymbol: String?): String = format(amount, currencySymbol)

    /** Milliseconds from start to end. */
    @JvmStatic
    fun timeBetween(startTimestamp: Long, endTimestamp: Long): Long = endTimestamp - startTimestamp

    /** The amount rounded by the area's rules. */
    @JvmStatic
    fun toAmount(value: Double): Double = FareFormatter.getInstance().roundDouble(value)

    /** False once the activity is finishing or destroyed, when no dialog may be added. */
    @JvmStatic
    fun isActivityAlive(activity: android.app.Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /** The month's full name (1 = January) in the context's language. */
    @JvmStatic
    fun getMonthName(month: Int, context: android.content.Context): String =
        java.text.DateFormatSymbols(context.resources.configuration.locales[0]).months[month - 1]
}
