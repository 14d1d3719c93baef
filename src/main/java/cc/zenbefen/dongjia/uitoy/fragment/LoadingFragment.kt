/*
 * Shows a title bar with a back button above a status layout, driven by three properties. Each
 * property writes a MutableLiveData, and the observers registered in bindData push the latest
 * value into the inflated views, so a value set before observation starts is still shown once it
 * begins. Back clicks go to backListener or else finish the host activity. Retry clicks on the
 * status layout go to errorListener.
 */
package cc.zenbefen.dongjia.uitoy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.uitoy.binding.UiToyFragmentLoadingBinding

/**
 *
title
BackButton
Loading...
错误信息
重试按钮
 */

class LoadingFragment : BaseFragmentV2() {

    /**
     * Assigned in onCreateView; the update helpers read it, so no observer may deliver a value
     * before inflation.
     */
    private lateinit var binding: UiToyFragmentLoadingBinding
    var errorListener: View.OnClickListener? = null
    var backListener: View.OnClickListener? = null

    private val titleLiveData = MutableLiveData<String?>()
    private var statusLiveData = MutableLiveData<Int>()
    private var errorMessageLiveData = MutableLiveData<String>()

    var title: String?
        get() = titleLiveData.value
        set(value) {
            titleLiveData.value = value
        }


    /**
     * Reads 1 until a status has been set, and Java callers see the setter as setLoadingStatus.
     */
    var status: Int
        get() = statusLiveData.value ?: 1
        @JvmName("setLoadingStatus")
        set(value) {
            // LiveData's setValue must run on the main thread, as must the other two setters.
            statusLiveData.value = value
        }

    /**
     * Reads an empty string until a message has been set.
     */
    var errorMessage: String
        get() = errorMessageLiveData.value ?: ""
        set(value) {
            errorMessageLiveData.value = value
        }

    override fun initArguments(arguments: Bundle) {
    }

    override fun bindData(provider: ViewModelProvider) {
        // With the fragment as lifecycle owner, each observer gets the current value when it
        // becomes active and is removed when the fragment is destroyed.
        titleLiveData.observe(this) {
            updateTitle(it)
        }
        statusLiveData.observe(this) {
            updateStatus(it)
        }
        errorMessageLiveData.observe(this) {
            updateErrorMessage(it)
        }
    }

    private fun updateTitle(title: String?) {
        binding.titleText.text = title
    }

    private fun updateStatus(status: Int) {
        binding.statusLayout.setStatus(status)
    }

    private fun updateErrorMessage(errorMessage: String?) {
        binding.statusLayout.setErrorMessage(errorMessage)
    }

    override fun bindActivityData(provider: ViewModelProvider) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UiToyFragmentLoadingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener{
            onBackClick(it)
        }

        binding.statusLayout.setErrorClickListener {
            onErrorClick(it)
        }
    }

    private fun onBackClick(view: View) {
        // A set backListener replaces the default finish entirely.
        if (backListener != null) {
            backListener?.onClick(view)
        } else {
            requireActivity().finish()
        }
    }

    private fun onErrorClick(view: View) {
        // With no errorListener, the retry click does nothing.
        errorListener?.onClick(view)
    }


}
