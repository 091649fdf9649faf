package com.pelretec.manager.dhbean.responsebean;

/**
 * The salesman's car warehouse; moveWarehouseId is null when he has none.
 */
public class MoveWareHouseBean {
    private Long moveWarehouseId;

    public Long getMoveWarehouseId() {
        return moveWarehouseId;
    }
}
