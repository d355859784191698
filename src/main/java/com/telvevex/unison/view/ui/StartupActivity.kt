package com.telvevex.unison.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ProgressBindingImpl
import app.ui.StartupFragment
import com.telvevex.unison.R

/**
 * The launcher. Hosts StartupFragment, which runs the start-up work and reads the push extras
 * (is_fcm, message_id, type, user_id) from this activity's intent to pass them to MainActivity.
 */
class StartupActivity : AppCompatActivity() {
    lateinit var binding: ProgressBindingImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ProgressBindingImpl>(this, R.layout.activity_startup)
        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, StartupFragment())
                commit()
            }
        }
    }

    /**
     * A push tapped while this activity is on top: keep the newest extras for StartupFragment.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }
}
