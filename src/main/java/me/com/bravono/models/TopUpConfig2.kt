package me.com.bravono.models

/**
 * Encapsulates Top-up configurations
 */
data class TopUpConfig2(
    val quickOptions: ArrayList<String>? = null,
    val minLimit: Int? = 0,
    val maxLimit: Int? = 0,
    val vatPercentage: Int? = 0,

    /**
     * Top-up wallet amount
     */
    private var walletTopUpAmounts: ArrayList<PriceAdjustment>? = null
) {

    /**
     * So we don't always create a new list of top-up amounts, instead, we just use the available
     * list
     *
     * @return List of top-up wallet amounts
     */
    fun getWalletTopUpAmountList(): ArrayList<PriceAdjustment>? {
        // Once built, the same list instance is returned on later calls.
        return if (walletTopUpAmounts == null) {
            // If we haven't tried to build the top-up amount list
            buildWalletTopUpAmounts()
        } else walletTopUpAmounts
    }

    /**
     * Generates a list of wallet top-up amounts
     *
     * @return List of top-up wallet amounts
     */
    private fun buildWalletTopUpAmounts(): ArrayList<PriceAdjustment>? {

        // An empty list is returned without being stored, so a null quickOptions is rechecked on
        // every call.
        if (quickOptions == null) {
            return ArrayList()
        }
        walletTopUpAmounts = ArrayList()
        for (amountString in quickOptions) {
            // For example, "50" becomes 50.0. A non-numeric entry throws NumberFormatException.
            val amount = amountString.toDouble()
            walletTopUpAmounts?.add(PriceAdjustment(amount, false))
        }
        return walletTopUpAmounts
    }

    /**
     * walletTopUpAmounts prints null until getWalletTopUpAmountList has built it.
     */
    override fun toString(): String {
        return "TopUpConfigModel(quickOptions=" + quickOptions + ", minLimit=" + minLimit +
                ", maxLimit=" + maxLimit + ", vatPercentage=" + vatPercentage +
                ", walletTopUpAmountList=" + walletTopUpAmounts + ")"
    }

}
