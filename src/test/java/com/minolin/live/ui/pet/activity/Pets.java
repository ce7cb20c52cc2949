package com.minolin.live.ui.pet.activity;

import static com.minolin.live.LoggedInSession.await;

import com.minolin.core.pet.bean.PetSpaceInfo;
import com.minolin.core.pet.model.PetModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.function.Consumer;

/** The pet tests' setup, through the app's pet model as the pet space calls it. */
final class Pets {

    private Pets() {
    }

    /** Buys the stand-in's pet (on sale at 0), as the pet space's purchase view does; its userPetId. */
    static long buyPet(String name) {
        long[] userPetId = new long[1];
        PetModel.getInstance().buyPet(1, name, "", new RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>>() {
            @Override
            public void onResponse(ServiceResult<PetSpaceInfo> response) {
                userPetId[0] = response.getData().getPetInfoDTO().getUserPetId();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        await(() -> userPetId[0] > 0);
        return userPetId[0];
    }

    /** Makes one of the pet model's calls and waits for its success. */
    static void call(Consumer<RxNetClient.ResponseCallback<SafeJsonObject>> request) {
        boolean[] done = new boolean[1];
        request.accept(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                done[0] = response.readInt("code") == 200;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        await(() -> done[0]);
    }
}
