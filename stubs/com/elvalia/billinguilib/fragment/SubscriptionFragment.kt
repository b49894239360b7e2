// Stand-in for the maker's subscription screen (not served by any registry): nothing is sold; a result comes only from deliverResult.
package com.elvalia.billinguilib.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.billinglib.PurchaseResult

class SubscriptionFragment : Fragment() {

    private var config: SubscriptionConfig? = null
    private var onResult: ((PurchaseResult) -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val title = TextView(context)
        title.text = "Premium " + config?.launchType?.name.orEmpty()
        val closeButton = Button(context)
        closeButton.text = "Close"
        closeButton.setOnClickListener { onClose?.invoke() }
        val screen = LinearLayout(context)
        screen.orientation = LinearLayout.VERTICAL
        screen.setBackgroundColor(Color.WHITE)
        // Taps stay on this screen instead of reaching the views under it.
        screen.isClickable = true
        screen.addView(title)
        screen.addView(closeButton)
        return screen
    }

    fun deliverResult(result: PurchaseResult) {
        onResult?.invoke(result)
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            containerId: Int,
            config: SubscriptionConfig,
            onResult: (PurchaseResult) -> Unit,
            onClose: () -> Unit
        ) {
            val fragment = SubscriptionFragment()
            fragment.config = config
            fragment.onResult = onResult
            fragment.onClose = onClose
            fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commit()
        }
    }
}
