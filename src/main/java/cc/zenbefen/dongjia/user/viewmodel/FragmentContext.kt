package cc.zenbefen.dongjia.user.viewmodel

import androidx.fragment.app.Fragment
import cc.zenbefen.dongjia.ktx.ActionContext

// The ActionContext a publish check chain runs in: the fragment that started it.
class FragmentContext(val fragment: Fragment) : ActionContext
