/*
 * Defines the report-an-issue flow's navigation destinations as a sealed set of singleton objects,
 * each with a fixed route string. Callers build navigation routes from a destination in one of two
 * ways: buildRoute fills in concrete argument values, and buildTemplateRoute produces placeholder
 * patterns. Each destination also implements Parcelable by writing one marker int and returning
 * the same singleton when read back.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import android.os.Parcel
import android.os.Parcelable

sealed class ReportIssueNavItems(val route: String) : Parcelable {


    /**
     * Appends each pair to the route as ?key=value, turning the value into text with string
     * templating. For example, DescriptiveScreen.buildRoute("screenDetails" to 7) yields
     * DESCRIPTIVE_SCREEN?screenDetails=7, and calling it with no args returns the bare route.
     */
    fun <T> buildRoute(vararg args: Pair<String, T>): String {
        val routeWithArgs = buildString {
            append(route)
            args.forEach { (key, value) ->
                append("?$key=$value")
            }
        }

        return routeWithArgs
    }
//helper function for templates
    fun buildTemplateRoute(vararg args: String): String {
        // Each name becomes ?name={name}, so buildTemplateRoute("screenDetails") on
        // DescriptiveScreen gives DESCRIPTIVE_SCREEN?screenDetails={screenDetails}.
        val routeWithArgs = buildString {
            append(route)
            args.forEach { it ->
                append("?$it={$it}")
            }
        }
        return routeWithArgs
    }




    data object ReportAnIssue : ReportIssueNavItems("REPORT_AN_ISSUE_SCREEN"), Parcelable{
        override fun describeContents(): Int =0

        /**
         * Writes only a marker int because the object holds no state, and createFromParcel must
         * read back exactly this one int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
           parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportAnIssue>{
            override fun createFromParcel(parcel: Parcel): ReportAnIssue {
                parcel.readInt()
                return ReportAnIssue
            }

            override fun newArray(size: Int): Array<ReportAnIssue?> {
                return arrayOfNulls(size)
            }
        }

    }
//this object for taking you to the descriptive screen and passing the args
    data object DescriptiveScreen : ReportIssueNavItems("DESCRIPTIVE_SCREEN"), Parcelable {
        const val screenDetailsKey="screenDetails"

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DescriptiveScreen> {
            override fun createFromParcel(source: Parcel): DescriptiveScreen {
                source.readInt()
                return DescriptiveScreen
            }

            override fun newArray(size: Int): Array<DescriptiveScreen?> {
                return  arrayOfNulls(size)
            }



        }
    }

    data object SubmitIssueScreen : ReportIssueNavItems("SUBMIT_ISSUE_SCREEN"), Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SubmitIssueScreen> {
            override fun createFromParcel(source: Parcel): SubmitIssueScreen {
                source.readInt()
                return SubmitIssueScreen
            }

            override fun newArray(size: Int): Array<SubmitIssueScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
