package places;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.com.bravono.infrastructure.network.result.shared.ApiResult;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.network.utils.GsonUtils;

/**
 * The addresses returned by the places service (autocomplete, session links). The body is a JSON
 * array of addresses.
 */
public class AddressListResult extends ApiResult {

    public List<AddressV2> values;

    @Override
    public void setBody(String body) throws Exception {
        values = GsonUtils.fromJsonType(body, new TypeToken<List<AddressV2>>() {}.getType());
    }
}
