/*
 * Login screen: if the logged-in flag is stored it goes straight to HomeActivity, otherwise it
 * reveals the form. Tapping sign in copies the typed email and password into the view model and
 * asks it to log in. The observer turns each result into the loader or an error Snackbar. For a
 * response whose status is not 0, it stores the farmer id, name and logged-in flag, then opens
 * HomeActivity.
 */
package com.android.hpeggs.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.android.hpeggs.R
import com.android.hpeggs.databinding.ActivityLoginBinding
import com.android.hpeggs.models.UserModel
import com.android.hpeggs.utils.Resource
import com.android.hpeggs.viewModels.ViewModel

class LoginActivity : BaseActivity() {

    private lateinit var activityLoginBinding: ActivityLoginBinding
    private val viewModel = ViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        initViews()
        addObserver()
        manageClicks()
    }

    private fun initViews() {
        showLoader()
        if (sharedPref.getPrefBoolean("isLoggedIn")) {
            hideLoader()
            navigateToHome()
        } else {
            hideLoader()
            // The form is revealed only for users not yet logged in.
            activityLoginBinding.linearLoginView.visibility = View.VISIBLE
        }
    }

    private fun manageClicks() {
        activityLoginBinding.btSignIn.setOnClickListener {
            viewModel.email = activityLoginBinding.edtUserName.text.toString()
            viewModel.password = activityLoginBinding.edtPassword.text.toString()
            viewModel.doLogin()
        }
    }

    private fun addObserver() {
        val userDetail = viewModel.login
        userDetail.observe(this, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }

                Resource.Status.ERROR -> {
                    hideLoader()
                    // A null message hides the loader and shows nothing else.
                    it.message?.let { it1 -> showError(it1) }
                }

                else -> {
                    hideLoader()
                    it.data?.let {data ->
                        if (data.status == 0){
                            showError(data.message)
                        }else{
                            storeDataInPref(data)
                            navigateToHome()
                        }
                    }

                }
            }
        })
    }

    private fun navigateToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes the login screen, so back from home does not return here.
        finish()
    }

    private fun storeDataInPref(userModel: UserModel) {
        // These keys match what HomeActivity reads: farmerId for the counts and FarmerName for the
        // user dialog.
        sharedPref.setPrefString("farmerId",userModel.farmer_id)
        sharedPref.setPrefString("FarmerName",userModel.farmer_name)
        sharedPref.setPrefBoolean("isLoggedIn",true)
    }
}
