package detail

import app.remote.AssetDetail

/**
 * What the asset detail screen loads: the asset, or null when the server sent none.
 */
class JobDetails(val asset: AssetDetail?)
