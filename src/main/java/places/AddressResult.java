package places;

import me.com.bravono.infrastructure.network.result.shared.ApiResult;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.network.utils.GsonUtils;

/**
 * One address returned by the places service (geocoding and reverse geocoding). The body is the
 * address as JSON.
 */
public class AddressResult extends ApiResult {

    public AddressV2 address;

    @Override
    public void setBody(String body) throws Exception {
        address = GsonUtils.fromJson(body, AddressV2.class);
    }
}
