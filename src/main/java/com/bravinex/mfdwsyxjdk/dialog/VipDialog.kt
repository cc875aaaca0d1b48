/*
 * A confirmation dialog fragment whose texts and confirm action are stored through setters before
 * it is shown. onCreateView applies them to the dialog_vip layout and wires the two buttons. The
 * dialog is built on the constructor's context when one is given, and otherwise on the fragment's
 * own.
 */
package com.bravinex.mfdwsyxjdk.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bravinex.mfdwsyxjdk.R

/**
 * Asks to confirm a VIP or account action. Texts left unset keep the layout's; cancel closes the
 * dialog, confirm only calls onConfirmed, which closes it when its work is done.
 */
class VipDialog(private val mContext: Context? = null) : DialogFragment() {
    private var title: String? = null
    private var subTitle: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var onConfirmed: (() -> Unit)? = null

    /**
     * The setters only store values, which take effect when onCreateView next builds the view;
     * calls made after that change nothing on screen.
     */
    fun setTitle(title: String) { this.title = title }
    fun setSubTitle(subTitle: String) { this.subTitle = subTitle }
    fun setCancelText(text: String) { cancelText = text }
    fun setConfirmText(text: String) { confirmText = text }
    fun setOnConfirmed(onConfirmed: () -> Unit) { this.onConfirmed = onConfirmed }

    /**
     * Falls back to requireContext(), which throws if the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(mContext ?: requireContext(), R.style.dialog)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_vip, container, false)
        title?.let { view.findViewById<TextView>(R.id.tv_title).text = it }
        view.findViewById<TextView>(R.id.tv_subTitle).apply {
            text = subTitle
            // Unlike the other texts, the subtitle has no layout fallback: when it is unset the
            // view is hidden entirely.
            visibility = if (subTitle == null) View.GONE else View.VISIBLE
        }
        cancelText?.let { view.findViewById<TextView>(R.id.tv_cancel).text = it }
        confirmText?.let { view.findViewById<TextView>(R.id.tv_confirm).text = it }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { onConfirmed?.invoke() }
        return view
    }
}
