/*
 * Drives the registration screen by showing progress, running the interactor's registration
 * request, then passing the result or failure message to the view and hiding progress. The view
 * and interactor are supplied through the constructor, so this class only sets the order of view
 * calls around the result.
 */
package me.com.bravono.v2.ui.tabbyPay.presenters

import me.com.bravono.models.TabbyPayRegistrationResponse
import me.com.bravono.v2.ui.tabbyPay.interactors.TabbyPayRegistrationInteractor
import me.com.bravono.v2.ui.tabbyPay.views.TabbyPayRegistrationView

class TabbyPayRegistrationPresenter(private val mTabbyPayRegistrationView: TabbyPayRegistrationView, private val mTabbyPayRegistrationInteractor: TabbyPayRegistrationInteractor) {

    fun tabbyPayRegisterUser() {
        mTabbyPayRegistrationView.showProgress()
        mTabbyPayRegistrationInteractor.tabbyPayRegisterUser(object : TabbyPayRegistrationInteractor.TabbyPayRegistrationCallback {
            override fun onTabbyPayRegistrationSuccess(model: TabbyPayRegistrationResponse?) {
                // The result is delivered before dismissProgress, so the view's onSuccess runs
                // while progress is still showing.
                mTabbyPayRegistrationView.onSuccess(model)
                mTabbyPayRegistrationView.dismissProgress()
            }

            override fun onTabbyPayRegistrationFailure(message: String?) {
                mTabbyPayRegistrationView.onFail(message)
                mTabbyPayRegistrationView.dismissProgress()
            }
        })
    }

}
