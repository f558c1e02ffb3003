/*
 * Base activity that inflates its data-binding layout from getLayoutId on first access to binding,
 * then in onCreate sets the lifecycle owner and calls setupUi, so subclasses' setupUi sees a ready
 * binding.
 */
package me.com.bravono.presentation.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.com.bravono.presentation.shared.activity.BaseActivity

abstract class BaseMvvmActivity<DB : ViewDataBinding> : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    val binding: DB by lazy {
        DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId()) as DB
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        setupUi()
    }

    abstract fun getLayoutId(): Int

    abstract fun getTitleText(): String



    abstract fun setupUi()

}
