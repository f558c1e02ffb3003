/*
 * Connects TabbyPayRemoveView and TabbyPayRemoveInteractor. Progress is shown before the request,
 * and on either outcome the view first receives the result or the server's failure text and then
 * hides progress.
 */
package me.com.bravono.v2.ui.tabbyPay.presenters

import me.com.bravono.models.TabbyPayRemoveResponse
import me.com.bravono.v2.ui.tabbyPay.interactors.TabbyPayRemoveInteractor
import me.com.bravono.v2.ui.tabbyPay.views.TabbyPayRemoveView

class TabbyPayRemovePresenter(private val mTabbyPayRemoveView: TabbyPayRemoveView, private val mTabbyPayRemoveInteractor: TabbyPayRemoveInteractor) {

    fun tabbyPayRemove() {
        mTabbyPayRemoveView.showProgress()
        mTabbyPayRemoveInteractor.tabbyPayRemove(object : TabbyPayRemoveInteractor.TabbyPayRemoveCallback {
            override fun onTabbyPayRemoveSuccess(model: TabbyPayRemoveResponse?) {
                mTabbyPayRemoveView.onSuccess(model)
                mTabbyPayRemoveView.dismissProgress()
            }

            override fun onTabbyPayRemoveFailure(message: String?) {
                // message may be null here, because the remove interactor forwards the server's
                // text unchanged.
                mTabbyPayRemoveView.onFail(message)
                mTabbyPayRemoveView.dismissProgress()
            }
        })
    }

}
