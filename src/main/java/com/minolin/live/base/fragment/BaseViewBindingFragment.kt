/*
 * Base fragment that builds its view from a ViewBinding: onCreateView inflates it through
 * createBinding and also stores its root in the inherited rootView, onViewCreated then calls
 * setupViews, and onDestroyView drops the binding, while the three data hooks do nothing.
 */
package com.minolin.live.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<VB : ViewBinding> : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why subclasses get a nullable
     * binding.
     */
    private var _binding: VB? = null

    protected val binding: VB? get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater)
        val root = binding?.root
        rootView = root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so any later access to binding yields null instead of a destroyed
        // view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already set when subclasses build their views.
        setupViews()
    }

    protected abstract fun createBinding(inflater: LayoutInflater): VB
    protected abstract fun setupViews()

    override fun onLazyLoad() {}

    override fun onResumeData() {}

    override fun onRefreshData() {}
}
