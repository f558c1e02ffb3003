/*
 * Runs a status lookup for the status view by wrapping the raw status string in a TabbyStatus and
 * showing progress. The interactor's result or generic failure message then goes to the view
 * before progress is dismissed.
 */
package me.com.bravono.v2.ui.tabbyPay.presenters

import app.dto.TabbyStatus
import me.com.bravono.models.TabbyPayStatusResponse
import me.com.bravono.v2.ui.tabbyPay.interactors.TabbyPayStatusInteractor
import me.com.bravono.v2.ui.tabbyPay.views.TabbyPayStatusView

class TabbyPayStatusPresenter(private val mTabbyPayStatusView: TabbyPayStatusView, private val mTabbyPayStatusInteractor: TabbyPayStatusInteractor) {

    fun tabbyPayStatus(status: String?) {
        mTabbyPayStatusView.showProgress()
        // A null status string is passed to the TabbyPayStatus constructor as is, and this method
        // adds no check.
        mTabbyPayStatusInteractor.tabbyPayStatus(TabbyStatus(status), object : TabbyPayStatusInteractor.TabbyPayStatusCallback {
            override fun onTabbyPayStatusSuccess(model: TabbyPayStatusResponse?) {
                mTabbyPayStatusView.onSuccess(model)
                mTabbyPayStatusView.dismissProgress()
            }

            override fun onTabbyPayStatusFailure(message: String?) {
                mTabbyPayStatusView.onFail(message)
                mTabbyPayStatusView.dismissProgress()
            }
        })
    }

}
