/*
 * Gson model for the updateCompanyConfig reply: the config plus the BaseResponse fields.
 */
package model.company

import app.model.BaseResponse
import com.google.gson.annotations.SerializedName

data class CompanyServiceConfigResponse(
        @field:SerializedName("config") var config: CompanyServiceConfig
) : BaseResponse()
