/*
 * Gives list rows an int type that a multi-item adapter can switch on. Every nested class
 * implements MultiItemEntity by storing one int chosen at construction and returning it from
 * getItemType, and each declares the same five constants, 0x22 to 0x26, that is 34 to 38. Gallery
 * alone also stores x and y positions and a span size. Type itself holds no state and serves only
 * to group the nested classes.
 */
package com.torvevex.space.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Has no fields or methods of its own; the nested classes are static, so each is created as new
 * Type.Order(...) without a Type instance.
 */
public class Type {

    /**
     * Besides the row type, carries three layout numbers that are stored and returned unchanged;
     * all three read 0 until set.
     */
    public static class Gallery implements MultiItemEntity {
        /**
         * These constants have the same values in every nested class, so Gallery.TYPE_ONE equals
         * Order.TYPE_ONE (both 34), and comparing against another class's constant still matches.
         */
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int positionx;
        private int positiony;
        /**
         * The field starts with a capital S while the setter parameter is spanSize; Java names are
         * case-sensitive, so the bare assignment in setSpanSize reaches the field without this.
         */
        private int SpanSize;
        public void setPositionx(int positionx) {
            this.positionx= positionx;
        }
        public int getPositionx() {
            return positionx;
        }
        public void setPositiony(int positiony) {
            this.positiony= positiony;
        }
        public int getPositiony() {
            return positiony;
        }
        public void setSpanSize(int spanSize) {
            SpanSize= spanSize;
        }
        public int getSpanSize() {
            return SpanSize;
        }



        /**
         * Not final and not range-checked: any int is accepted, including values outside TYPE_ONE
         * to TYPE_Five, and setItemType can change it after the row is built.
         */
        private int ItemType;
        /**
         * The only constructor takes the type, so there is no no-argument form and every row must
         * be given a type when created.
         */
        public Gallery(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        /**
         * A multi-item adapter reads this value to pick the layout registered for it, so the
         * number stored must match one registered with that adapter.
         */
        @Override
        public int getItemType() {
            return ItemType;
        }
    }


    /**
     * Same shape as the other plain row types: one int type, set in the constructor or through
     * setItemType and returned by getItemType.
     */
    public static class InvoiceActivity implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public InvoiceActivity(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }
    /**
     * Identical to InvoiceActivity apart from its name; the two are distinct Java types, so one
     * cannot stand in where the other is declared.
     */
    public static class Receiptctivity implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public Receiptctivity(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }

    /**
     * Another plain row type; its five constants hold the same 34 to 38 values as the rest.
     */
    public static class Bk implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public Bk(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }


    /**
     * Same fields and methods as InvoiceActivity; a row reports whatever int was passed in.
     */
    public static class PcFragment implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public PcFragment(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }

    public static class Transit implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public Transit(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }

    /**
     * Plain row type; no other state is kept beyond the single item type.
     */
    public static class NotideDetails implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public NotideDetails(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }


    public static class AddOrderDetails implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public AddOrderDetails(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }


    /**
     * Same pattern: the constructor value is returned as is, with no mapping to the constants.
     */
    public static class PurchaseOrder implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public PurchaseOrder(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }

    public static class Receivables implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public Receivables(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }


    /**
     * Plain row type with the shared constants; nothing ties the stored int to them.
     */
    public static class DeliveGoods implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public DeliveGoods(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }

    public static class Balance implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public Balance(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }



    /**
     * Plain row type; the type can be reassigned later through setItemType.
     */
    public static class Commodity implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public Commodity(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }

    /**
     * Like every nested class here, keeps the fifth constant spelled TYPE_Five in mixed case, so
     * references must use that exact spelling.
     */
    public static class Order implements MultiItemEntity {
        public static final int TYPE_ONE = 0x22;
        public static final int TYPE_TWO = 0x23;
        public static final int TYPE_THREE = 0x24;
        public static final int TYPE_FOUR = 0x25;
        public static final int TYPE_Five = 0x26;
        private int ItemType;
        public Order(int ItemType) {
            this.ItemType = ItemType;
        }
        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }
        @Override
        public int getItemType() {
            return ItemType;
        }
    }





}
