package tabs

import androidx.fragment.app.Fragment
import app.res.LayoutIds

/**
 * The details tab of the asset detail screen.
 */
class AssetDetailsFragment : Fragment(LayoutIds.fragmentAssetDetail)
