/*
 * Declares a fragment with no behaviour of its own.
 */
package com.ixvoza.missiongreen.presentation.mission

import androidx.fragment.app.Fragment

class MissionFragment : Fragment()
